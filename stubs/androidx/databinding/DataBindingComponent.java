// Stand-in for androidx.databinding.DataBindingComponent (not served): the app declares no binding adapters, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
