package androidx.databinding;

/**
 * The component interface the data-binding compiler generates in an application module; the app
 * declares no instance binding adapters, so it has no methods.
 */
public interface DataBindingComponent {
}
