package yc

/** Marks a member that the app reaches by reflection, under the given name, so it is kept. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.CLASS)
annotation class ReflectionEntry(val value: String)
