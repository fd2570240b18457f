package unnamed;

public final class BindingInstrument extends BaseBinding {
   public static final BindingInstrument DEFAULT = new BindingInstrument(0, 1, 1);

   public BindingInstrument(int first, int second, int third) {
      super(first, second, third);
   }

   @Override
   public void bind(ItemList items, BindingContext context, BindingSpec spec, ViewHolder holder, BindingOptions options) {
      // Only item 0 is bound. It must be an ItemRecord, and the holder's target must be a Binder.
      ItemRecord record = (ItemRecord)items.getItem(0);
      ((Binder)holder.target).bind(record);
   }
}
