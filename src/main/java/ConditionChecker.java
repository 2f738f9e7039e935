// Condition types: 0 compares a value against a threshold, 1 waits a number of minutes,
// 2 compares a counter against a limit
public final class ConditionChecker
{
    /**
     * Used only by type 0, where isSatisfied reports true only when value is strictly greater than
     * this threshold, so an equal value fails.
     */
    private byte threshold;
    private byte value;
    private byte type;
    private boolean satisfied;
    /**
     * Type 1 timing is in whole minutes since the epoch, matching the value isSatisfied computes
     * from the system clock.
     */
    private int startMinute;
    private int durationMinutes;
    private int currentMinute;
    private byte counter;
    private byte counterLimit;
    
    public ConditionChecker(final byte threshold, final boolean flag, final byte type) {
        this.satisfied = true;
        this.threshold = threshold;
        this.type = type;
    }
    
    public ConditionChecker(final int startMinute, final int durationMinutes, final byte type) {
        this.satisfied = true;
        this.startMinute = startMinute;
        this.type = type;
        this.durationMinutes = durationMinutes;
    }
    
    public ConditionChecker(final byte counter, final byte counterLimit, final byte type) {
        this.satisfied = true;
        this.counter = counter;
        this.counterLimit = counterLimit;
        this.type = type;
    }
    
    public final byte getThreshold() {
        return this.threshold;
    }
    
    public final void setValue(final byte value) {
        this.value = value;
    }
    
    /**
     * Recomputes satisfied from the current state on each call, so a type 1 check can turn true
     * over time without any setter. An unknown type leaves satisfied unchanged, and every
     * constructor starts it as true. Example for type 1: startMinute 100, durationMinutes 5 and
     * current minute 105 give 5 >= 5, so true.
     */
    public final boolean isSatisfied() {
        switch (this.type) {
            case 0: {
                if (this.value > this.threshold) {
                    this.satisfied = true;
                    break;
                }
                this.satisfied = false;
                break;
            }
            case 1: {
                // Milliseconds divided by 60000 gives whole minutes; the cast to int keeps only
                // the low 32 bits of that count.
                this.currentMinute = (int)(System.currentTimeMillis() / 60000L);
                if (this.currentMinute - this.startMinute >= this.durationMinutes) {
                    this.satisfied = true;
                    break;
                }
                this.satisfied = false;
                break;
            }
            case 2: {
                // The limit is inclusive: counter 3 with limit 3 already counts as satisfied.
                if (this.counter >= this.counterLimit) {
                    this.satisfied = true;
                    break;
                }
                this.satisfied = false;
                break;
            }
        }
        return this.satisfied;
    }
}
