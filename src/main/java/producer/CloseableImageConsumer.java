/*
 * Specializes the request consumer for CloseableRef results: getResult passes the stored reference
 * through CloseableRef.copy, and closeResult releases a discarded result with
 * CloseableRef.closeSafely.
 */
package producer;

import com.facebook.imagepipeline.producers.b0_2;
import com.facebook.imagepipeline.producers.g1_2;
import com.facebook.imagepipeline.producers.z0_2;

import references.CloseableRef;

public final class CloseableImageConsumer<T> extends BaseRequestConsumer {
    public CloseableImageConsumer(z0_2 producer, g1_2 producerContext, b0_2 requestListener) {
        super(producer, producerContext, requestListener);
    }

    @Override
    public final Object getResult() {
        return CloseableRef.copy((CloseableRef) super.getResult());
    }

    @Override
    public final void closeResult(Object result) {
        CloseableRef.closeSafely((CloseableRef) result);
    }
}
