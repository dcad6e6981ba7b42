/*
 * Reads the pending GL error. If it is nonzero and crashOnError is set, throws a RuntimeException
 * naming the operation, function and code; otherwise returns silently.
 */
package com.norrolio.render.gl;

public class GLCheck {
	private GLCheck()
	{
		
	}
	
	public static void check(String function, String operation, boolean crashOnError)
	{
		AbstractGL gl = GLRender.getFactory().getGLGraphics().getGL();
		
		int error = gl.glGetError();
		if (error != 0)
		{
			String message = 
				"GL call '" + operation + "' failed in '" + function + "' " +
				"with error code: " + error + " (" + gl.glGetString(error) + ")";
			
			if (crashOnError)
			{
				throw new RuntimeException(message); 
			}
		}
	}
}
