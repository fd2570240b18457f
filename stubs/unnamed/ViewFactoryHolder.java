// Stand-in: Compose's AndroidViewHolder (ViewFactoryHolder): the frame that holds an embedded Android view and takes the node's settings.
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import kotlin.jvm.functions.Function1;

public final class ViewFactoryHolder extends FrameLayout {
    /** The embedded view. */
    public final View view;
    private Function1 updateBlock;
    private Function1 releaseBlock;
    private ModifierChain modifier = EmptyModifier.INSTANCE;
    private Density density;
    private LifecycleOwner lifecycleOwner;
    private SavedStateOwner savedStateOwner;

    public ViewFactoryHolder(Context context, View view) {
        super(context);
        this.view = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The holder a layout node shows: its view. */
    public static ViewFactoryHolder viewOf(LayoutNode node) {
        return (ViewFactoryHolder) node.view;
    }

    /** Called with the embedded view now and on each later update. */
    public void setUpdateBlock(Function1 block) {
        this.updateBlock = block;
        block.invoke(view);
    }

    /** Called with the embedded view when the holder leaves the window. */
    public void setReleaseBlock(Function1 block) {
        this.releaseBlock = block;
    }

    public void setModifier(ModifierChain modifier) {
        this.modifier = modifier;
    }

    public ModifierChain getModifier() {
        return modifier;
    }

    public void setDensity(Density density) {
        this.density = density;
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        this.lifecycleOwner = owner;
    }

    public void setSavedStateRegistryOwner(SavedStateOwner owner) {
        this.savedStateOwner = owner;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (releaseBlock != null) {
            releaseBlock.invoke(view);
        }
    }
}
