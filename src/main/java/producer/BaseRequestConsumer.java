/*
 * Bridges a producer into a data source: the constructor copies the context's extras, reports the
 * request start to the listener, then hands the producer a ForwardingConsumer wrapping this
 * object, through which results, failures and progress arrive. Closing while isFinished() is false
 * also reports a cancellation and calls t() on the context.
 */
package producer;

import com.facebook.imagepipeline.producers.b0_2;
import com.facebook.imagepipeline.producers.g1_2;
import com.facebook.imagepipeline.producers.z0_2;

import datasource.BaseDataSource;
import listener.RequestEventListener;
import tracing.Systrace;

public abstract class BaseRequestConsumer<T> extends BaseDataSource<T> {
    public final g1_2 producerContext;
    public final RequestEventListener listener;

    public BaseRequestConsumer(z0_2 producer, g1_2 producerContext, b0_2 requestListener) {
        Systrace.isTracing();
        this.producerContext = producerContext;
        this.listener = requestListener;
        extras = producerContext.g;
        Systrace.isTracing();
        // The start event is sent before the producer is invoked, so listeners see it ahead of
        // anything delivered during that call.
        requestListener.onRequestStart(producerContext);
        Systrace.isTracing();
        Systrace.isTracing();
        producer.a(new ForwardingConsumer(this), producerContext);
        Systrace.isTracing();
        Systrace.isTracing();
    }

    @Override
    public final boolean close() {
        // Only a close the base class accepts goes on; otherwise false is returned and nothing is
        // reported.
        if (!super.close()) {
            return false;
        }
        if (!isFinished()) {
            RequestEventListener requestListener = this.listener;
            g1_2 context = this.producerContext;
            requestListener.onRequestCancellation(context);
            context.t();
        }
        return true;
    }
}
