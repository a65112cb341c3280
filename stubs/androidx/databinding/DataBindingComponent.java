// Stand-in for the data-binding runtime's DataBindingComponent (androidx.databinding's runtime is
// not served by any registry here).
package androidx.databinding;

public interface DataBindingComponent {
}
