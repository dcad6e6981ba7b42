package platforms.Android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import LorlaTro.AbstractCanvas;
import LorlaTro.tools.Defines;
import com.norrolio.render.Render;

@RunWith(RobolectricTestRunner.class)
public class ResScratchTmpTest {
	@Test
	public void descriptors() throws Exception {
		AbstractCanvas.InternalWidth = 480; AbstractCanvas.InternalHeight = 800;
		Defines.updateLogicalToInternalRatios();
		Render.getFactory().selectAssetSet();
		System.err.println("ANIM " + Render.getFactory().getDescriptors().getAnimationDescriptor(4, 0).getFrames());
		System.err.println("SPRITE " + Render.getFactory().getDescriptors().getSpriteDescriptor(4).getWidth());
		System.err.println("FONT " + Render.getFactory().getFontManager().getFont(0));
		System.err.println("BG " + Render.getFactory().getDescriptors().getRoomTiles(0).length);
	}
}
