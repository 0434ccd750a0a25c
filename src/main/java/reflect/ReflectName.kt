package reflect

/**
 * Marks the static factory through which an engine class is created by reflection; [value] is the
 * method's name.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class ReflectName(val value: String)
