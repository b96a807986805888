package androidx.databinding;

/**
 * All binding adapters of this app are static, so the component has no getters.
 */
public interface DataBindingComponent {
}
