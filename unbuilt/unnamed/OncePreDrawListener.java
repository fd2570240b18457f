/*
 * Runs a callback once, just before the view's next draw, then removes itself from both pre-draw
 * and attach-state notifications. It keeps the observer it works with and refreshes it on attach,
 * because a view's ViewTreeObserver can be replaced. When the stored observer is no longer alive,
 * removal goes through the view's current one. Detaching removes both without running the
 * callback.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

public final class OncePreDrawListener implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
   public final View view;
   public ViewTreeObserver observer;
   public final Callback action;

   public OncePreDrawListener(View view, Callback action) {
      this.view = view;
      this.observer = view.getViewTreeObserver();
      this.action = action;
   }

   @Override
   public boolean onPreDraw() {
      if (this.observer.isAlive()) {
         this.observer.removeOnPreDrawListener(this);
      } else {
         this.view.getViewTreeObserver().removeOnPreDrawListener(this);
      }

      this.view.removeOnAttachStateChangeListener(this);
      this.action.run();
      // Returning true lets the pending draw proceed.
      return true;
   }

   @Override
   public void onViewAttachedToWindow(View attachedView) {
      this.observer = attachedView.getViewTreeObserver();
   }

   @Override
   public void onViewDetachedFromWindow(View detachedView) {
      if (this.observer.isAlive()) {
         this.observer.removeOnPreDrawListener(this);
      } else {
         this.view.getViewTreeObserver().removeOnPreDrawListener(this);
      }

      this.view.removeOnAttachStateChangeListener(this);
   }
}
