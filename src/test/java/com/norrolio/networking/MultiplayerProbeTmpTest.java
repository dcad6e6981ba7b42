package com.norrolio.networking;

import android.view.View;
import android.view.ViewGroup;

import com.norrolio.render.gl.AndroidGLCanvas;

import host.robolectric.ShadowHostSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;

import platforms.Android.LorlaTro_2;

@RunWith(RobolectricTestRunner.class)
public class MultiplayerProbeTmpTest {
	static AndroidGLCanvas find(View v) {
		if (v instanceof AndroidGLCanvas) return (AndroidGLCanvas) v;
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				AndroidGLCanvas c = find(g.getChildAt(i));
				if (c != null) return c;
			}
		}
		return null;
	}

	@Test
	public void probe() throws Exception {
		LorlaTro_2 a = Robolectric.buildActivity(LorlaTro_2.class).setup().get();
		ShadowLooper.idleMainLooper();
		AndroidGLCanvas canvas = find(a.getWindow().getDecorView());
		System.out.println("PROBE canvas " + canvas);
		if (canvas != null) {
			ShadowHostSurfaceView.HostSurfaceHolder h = (ShadowHostSurfaceView.HostSurfaceHolder) canvas.getHolder();
			h.create();
			h.resize(480, 800);
		}
		for (int i = 0; i < 60; i++) {
			Thread.sleep(250);
			ShadowLooper.idleMainLooper();
			System.out.println("PROBE t=" + i + " canvas=" + LorlaTro.BasicCanvas.Canvas + " time=" + (LorlaTro.BasicCanvas.Canvas == null ? -1 : LorlaTro.tools.Indicators.getTotalTimeElapsed(LorlaTro.BasicCanvas.Canvas)) + " conf=" + com.norrolio.networking.game.Networking.getConfiguration());
		}
	}
}
