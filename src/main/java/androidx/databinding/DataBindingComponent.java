package androidx.databinding;

/**
 * The app's binding component, in the form the data-binding compiler gives it: the app declares
 * no instance binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
