/*
 * Static access point to a single shared RenderFactory, exposed as RenderServices.
 */
package com.norrolio.render;

public class Render
{
	private final static RenderFactory factory = new RenderFactory();
	public final static RenderServices getFactory(){
		return factory;
	}
}
