/*
 * Orders preview loads for the loader's priority queue, where the least value runs first. A
 * generator for each reason stamps every priority with an increasing sequence number.
 */
package com.mirelix.Indonesian.library.preview;

import java.util.concurrent.atomic.AtomicLong;

/**
 * The order in which previews load: by reason, then the newest request first, since the covers
 * bound last are the ones in view.
 */
public class PreviewLoadPriority implements Comparable<PreviewLoadPriority> {
    public enum LoadReason {
        IN_VIEW
    }

    /**
     * Hands out priorities for one reason, each newer than the last.
     */
    public static class PreviewLoadPriorityGenerator {
        private final LoadReason _reason;
        private final AtomicLong _sequence = new AtomicLong();

        public PreviewLoadPriorityGenerator(LoadReason reason) {
            _reason = reason;
        }

        public PreviewLoadPriority next() {
            // incrementAndGet keeps the numbers unique and increasing even when several threads
            // ask at once.
            return new PreviewLoadPriority(_reason, _sequence.incrementAndGet());
        }
    }

    private final LoadReason _reason;
    private final long _sequence;

    private PreviewLoadPriority(LoadReason reason, long sequence) {
        _reason = reason;
        _sequence = sequence;
    }

    /**
     * Negative when this one loads first.
     */
    @Override
    public int compareTo(PreviewLoadPriority other) {
        // Reasons compare by enum order. Within one reason the operands are swapped, so the larger
        // sequence counts as less: sequence 5 against 3 gives Long.compare(3, 5) = -1, and 5 loads
        // first.
        return _reason != other._reason ? _reason.compareTo(other._reason) : Long.compare(other._sequence, _sequence);
    }
}
