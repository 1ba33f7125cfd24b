/*
 * Turns each camera frame into an ImageData holding its bitmap and dispatches it as an IMAGE event
 * through the owner's event dispatcher.
 */
package com.elralor.sdk;

import com.elralor.sdk.api.images.ImageData;

public final class ImageDataListener extends BaseProcessor implements ResultCallback4 {
    
    @Override
    public final void onResult(CameraFrame frame) {
        ImageData imageData = new ImageData(frame.bitmap, null, 0);
        ((BaseSessionController) owner).eventDispatcher.dispatch(new LoadAllDataAction(EventType.IMAGE, 14, imageData));
    }
    
    public ImageDataListener(Object owner) {
        super(owner);
    }
}
