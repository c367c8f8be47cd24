// Stand-in for the data-binding runtime's DataBindingUtil, which no registry here serves. With no
// data-binding compiler, a layout's binding is the project's class named after it (layout
// activity_static_category: com.free.food.databinding.ActivityStaticCategoryBinding), made on
// the layout's root view.
package androidx.databinding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {

    private static final String BINDING_PACKAGE = "com.free.food.databinding.";

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        StringBuilder name = new StringBuilder(BINDING_PACKAGE);
        for (String word : activity.getResources().getResourceEntryName(layoutId).split("_")) {
            name.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        try {
            return (T) Class.forName(name + "Binding").getConstructor(View.class).newInstance(root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No binding for layout " + name, e);
        }
    }

    /** The binding that a view was made with (getBinding). */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T a(View view) {
        // This stub reads the view's plain tag, while the library keeps the binding under its own
        // tag key.
        return (T) view.getTag();
    }
}
