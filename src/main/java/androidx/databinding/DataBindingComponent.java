package androidx.databinding;

/**
 * The component that the data binding compiler writes; the app declares no binding adapters, so
 * it is empty.
 */
public interface DataBindingComponent {
}
