// Stand-in for the data-binding runtime's ViewDataBinding, which no registry here serves: the
// base of the project's own binding classes, with only the members that the code calls.
package androidx.databinding;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

public abstract class ViewDataBinding {

    private final View root;

    protected ViewDataBinding(View root) {
        this.root = root;
        // DataBindingUtil.a finds the binding of a recycled row through this tag.
        root.setTag(this);
    }

    /** Writes the bound values into the views (executePendingBindings). */
    public void b() {
        executeBindings();
    }

    /** The root view (getRoot). */
    public View c() {
        return root;
    }

    /** The plain layouts bind no LiveData, so there is nothing to observe. */
    public void setLifecycleOwner(LifecycleOwner owner) {
    }

    /**
     * Empty here, so subclasses need not override it, whereas the library declares it abstract.
     */
    protected void executeBindings() {
    }
}
