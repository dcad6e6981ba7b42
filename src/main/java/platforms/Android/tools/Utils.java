package platforms.Android.tools;

import com.norrolio.render.gl.AbstractGL;
import com.norrolio.render.gl.GLRender;
import com.norrolio.runtime.GenericIterator;
import com.norrolio.runtime.StringVector;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * General usage utilities
 */
public class Utils {
	/**
	 * The renderer string is read only once and cached for later calls.
	 */
	private static boolean mIsPixelFlingerRead = false;
	private static boolean mIsPixelFlinger = false;

	/**
	 * Learn whether the underlying OpenGL ES 1.1 is a software (PixelFlinger) or a hardware (Qualcomm-Imaginative etc) implementation
	 * 
	 * @return true if the underlying OpenGL ES is a software implementation, otherwise false.
	 */
	public static boolean isSoftwareRenderer() {
		// Throws if GL is not yet set up, since the renderer name cannot be read before that.
		AbstractGL gl = GLRender.getFactory().getGLGraphics().getGL();
		if (gl == null) {
			throw new RuntimeException("Fatal Error: Attempted to use isSoftwareRenderer() before initializing GLGraphicsEx.GL!");
		}
		if (!mIsPixelFlingerRead) {
			// A renderer name containing PixelFlinger marks software rendering; any other name
			// counts as hardware.
			mIsPixelFlinger = gl.glGetString(GL10.GL_RENDERER).contains("PixelFlinger");
			mIsPixelFlingerRead = true;
		}
		return mIsPixelFlinger;
	}

	/**
	 * Copies in iteration order; an empty vector gives an empty list.
	 */
	public static ArrayList<String> stringVectorToArrayList(StringVector vec) {
		ArrayList<String> readPermissionsAndroid = new ArrayList<String>();
		for (GenericIterator<String> iter = vec.iterator(); iter.hasNext();) {
			readPermissionsAndroid.add(iter.next());
		}

		return readPermissionsAndroid;
	}
}
