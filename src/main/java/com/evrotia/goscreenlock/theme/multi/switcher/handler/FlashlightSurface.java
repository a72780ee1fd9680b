/*
 * Drives the camera torch through a preview surface. Turning on opens the camera, attaches it to
 * the surface holder, starts preview and sets torch flash mode. If the surface does not exist yet,
 * turnOn only records a pending start, which surfaceCreated replays once the holder arrives.
 * turnOff and surfaceDestroyed both stop preview and release the camera, and they set camera to
 * null so the next turnOn reopens it.
 */
package com.evrotia.goscreenlock.theme.multi.switcher.handler;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

final class FlashlightSurface extends SurfaceView implements SurfaceHolder.Callback {
    public FlashlightSurface(Context context) {
        super(context);
        SurfaceHolder holder = getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        
    }
    /**
     * Null until surfaceCreated, and camera work is only attempted once it is set.
     */
    private SurfaceHolder holder = null;
    private Camera camera = null;
    /**
     * Set when turnOn runs before the surface exists. turnOff clears it, so a later surfaceCreated
     * does not start the light.
     */
    private boolean pendingStart = false;
    public final boolean turnOn() {
        boolean result = true;
        
        // Returns true although nothing has started yet. The real attempt happens in
        // surfaceCreated, which ignores its result.
        if (holder == null) {
            pendingStart = true;
        } else {
            try {
                camera = Camera.open();
                camera.setPreviewDisplay(holder);
            } catch (Exception e) {
                if (camera != null){
                    camera.release();
                    camera = null;
                }
                return false;
            }
            try{
            camera.startPreview();
            Camera.Parameters params = camera.getParameters();
            params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(params);
            } catch (RuntimeException e) {
                e.printStackTrace();
                // turnOff stops preview and releases the camera, so a failed torch setup does not
                // leave the camera held.
                turnOff();
                result = false;
            }
        }
        return result;
    }
    public final void turnOff() {
        pendingStart = false;
        if (holder != null && camera != null) {
            try {
                Camera.Parameters params = camera.getParameters();
                params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(params);
                camera.stopPreview();
                camera.release();
                camera = null;
            } catch (RuntimeException e) {
                e.printStackTrace();
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        }
    }
    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        if (pendingStart) {
            pendingStart = false;
            turnOn();
        }
    }
    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }
    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
