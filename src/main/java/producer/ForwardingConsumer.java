/*
 * Routes producer callbacks into the wrapped BaseRequestConsumer: results go through setResult,
 * failures through setFailure and progress through setProgress. The listener hears of success or
 * failure only when the data source accepts the update. A cancellation from the producer is
 * expected only once the data source has been closed.
 */
package producer;

import com.facebook.imagepipeline.producers.BaseConsumer;
import com.facebook.imagepipeline.producers.g1_2;

import common.Preconditions;
import datasource.BaseDataSource;
import references.CloseableRef;

public final class ForwardingConsumer extends BaseConsumer<Object> {
    public final BaseRequestConsumer producer;

    public ForwardingConsumer(BaseRequestConsumer baseRequestConsumer) {
        this.producer = baseRequestConsumer;
    }

    @Override
    public final void onCancellationImpl() {
        BaseDataSource dataSource = this.producer;
        synchronized (dataSource) {
            boolean closed;
            synchronized (dataSource) {
                closed = dataSource.closed;
            }
            // Asserts that the data source is already closed when the producer reports
            // cancellation.
            Preconditions.checkState(closed);
        }
    }

    @Override
    public final void onFailureImpl(Throwable error) {
        BaseRequestConsumer baseRequestConsumer = this.producer;
        g1_2 producerContext = baseRequestConsumer.producerContext;
        // The listener hears of the failure only when setFailure returns true.
        if (baseRequestConsumer.setFailure(error, producerContext.g)) {
            baseRequestConsumer.listener.onRequestFailure(producerContext, error);
        }
    }

    @Override
    public final void i(int status, Object result) {
        BaseRequestConsumer baseRequestConsumer = this.producer;
        com.facebook.imagepipeline.producers.c producerContext = baseRequestConsumer.producerContext;
        CloseableImageConsumer consumer = (CloseableImageConsumer) baseRequestConsumer;
        CloseableRef ref = CloseableRef.copy((CloseableRef) result);
        boolean isLast = BaseConsumer.isLast(status);
        // Success is reported only for the last result and only when setResult accepts it;
        // intermediate results update the data source without notifying the listener.
        if (consumer.setResult(ref, isLast, producerContext.g) && isLast) {
            consumer.listener.onRequestSuccess(consumer.producerContext);
        }
    }

    @Override
    public final void onProgressUpdateImpl(float progress) {
        this.producer.setProgress(progress);
    }
}
