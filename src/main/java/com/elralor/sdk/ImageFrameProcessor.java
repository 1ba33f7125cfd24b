/*
 * Turns a camera frame into an IMAGE event with code 14 on the controller's event dispatcher. A
 * frame with processing disabled is sent at once as ImageData with its bitmap, no result and mode
 * 1. Any other frame is wrapped in a ProcessingJob and put on the session's job queue, and the
 * calling thread blocks until the job's own result queue yields a CoreProcessResult, which the
 * controller turns into the image.
 */
package com.elralor.sdk;

import com.elralor.sdk.api.images.ImageData;
import com.elralor.sdk.processing.CoreProcessResult;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 이미지 프레임을 처리 큐에 넘기고 결과 이미지를 이벤트로 전달하는 프로세서
 */
public final class ImageFrameProcessor extends BaseProcessor implements ResultCallback4 {
    public final BaseSessionController processor;

    public ImageFrameProcessor(BaseSessionController processor) {
        super(processor);
        this.processor = processor;
    }

    @Override
    public final void onResult(CameraFrame frame) {
        EventType eventType = EventType.IMAGE;
        BaseSessionController controller = (BaseSessionController) this.owner;
        if (!frame.processEnabled) {
            ImageData imageData = new ImageData(frame.bitmap, null, 1);
            controller.eventDispatcher.dispatch(new LoadAllDataAction(eventType, 14, imageData));
            return;
        }
        MeasurementSession session = this.processor.session;
        ScoredEntry entry = new ScoredEntry((TaggedHolder) frame.frameData, frame.frameId, frame.timestamp, frame.metadata);
        // A new queue for each frame, so the take below can only receive this job's result, and it
        // waits until something puts into this queue.
        LinkedBlockingQueue resultQueue = new LinkedBlockingQueue<>();
        ProcessingJob job = new ProcessingJob(entry, resultQueue);
        CoreProcessResult result = null;
        try {
            session.jobQueue.put(job);
            result = (CoreProcessResult) resultQueue.take();
        } catch (InterruptedException e) {
            // 인터럽트되면 결과 없이 빈 이미지를 전달합니다.
        }
        // A null result means put or take was interrupted; the bitmap then goes out with mode 0,
        // not mode 1 as in the unprocessed case.
        ImageData imageData = result == null ? new ImageData(frame.bitmap, null, 0) : controller.createImage(frame, result);
        controller.eventDispatcher.dispatch(new LoadAllDataAction(eventType, 14, imageData));
    }
}
