package unnamed;

import kotlin.jvm.functions.Function0;

public final class BindingInstrument extends BaseBinding {
   public static final BindingInstrument DEFAULT = new BindingInstrument(0, 1, 1);

   public BindingInstrument(int first, int second, int third) {
      super(first, second, third);
   }

   @Override
   public void bind(ItemList items, BindingContext context, BindingSpec spec, ViewHolder holder, BindingOptions options) {
      // Only item 0 is bound. It must be a Function0, and the holder's target must be a Binder.
      Function0 record = (Function0)items.getItem(0);
      ((Binder)holder.target).bind(record);
   }
}
