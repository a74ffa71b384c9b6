/*
 * Builds a popup from a layout resource. The content is inflated, measured and installed, and the
 * popup is set to full width, wrap-content height, focusable and dismissed by outside touches. The
 * view is then passed to the listener for binding.
 */
package popup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

public final class LayoutPopup extends PopupWindow {
	public interface OnViewInflatedListener {
		/**
		 * Called with the inflated content view.
		 */
		void onViewInflated(View view);
	}

	public LayoutPopup(final FragmentActivity activity, int layoutId, OnViewInflatedListener onViewInflatedListener) {
		// Inflated with no parent, so root layout params from a container are not applied.
		View view = LayoutInflater.from(activity).inflate(layoutId, null, false);
		// Unspecified specs let the view report its natural size through getMeasuredWidth and
		// getMeasuredHeight before the popup is shown.
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

		setOutsideTouchable(true);
		setFocusable(true);
		setContentView(view);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		view.setFocusableInTouchMode(true);
		// Called last and unconditionally, so the listener must be non-null and receives a view
		// already set as content.
		onViewInflatedListener.onViewInflated(view);
	}
}
