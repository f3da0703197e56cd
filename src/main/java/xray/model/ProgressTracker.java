/*
 * Tracks transfer progress as a current amount, a total and a whole-number percent. Each setter
 * multiplies its value by a unit factor before storing it. Percent is recomputed only when the
 * current amount is set while the total is positive. addProgress goes through setCurrent, so it
 * gets the same clamping and percent update.
 */
package xray.model;

public class ProgressTracker {
    public int percent;
    public float current;
    public float total;

    /**
     * Maps a unit name to a power-of-1024 factor, and any other string, "B" included, gives 1. A
     * null unit throws, because a switch on a String calls hashCode on it.
     */
    private float unitMultiplier(String unit) {
        float multiplier;
        switch (unit) {
            case "KB":
                multiplier = 1024;
                break;
            case "MB":
                multiplier = 1024 * 1024;
                break;
            case "GB":
                multiplier = 1024 * 1024 * 1024;
                break;
            case "TB":
                multiplier = 1024F * 1024 * 1024 * 1024;
                break;
            default:
                multiplier = 1;
                break;
        }
        return multiplier;
    }

    public void addProgress(float value, String unit) {
        // Scales the increment by its unit, then passes the sum with "B" so setCurrent applies a
        // factor of 1 and reruns the clamp and the percent math.
        float curr = current + value * unitMultiplier(unit);
        setCurrent(curr, "B");
    }

    public int getPercent() {
        return percent;
    }

    public float getCurrent(String unit) {
        return current / unitMultiplier(unit);
    }

    public float getTotal(String unit) {
        return total / unitMultiplier(unit);
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public void setCurrent(float current, String unit) {
        this.current = current * unitMultiplier(unit);
        // With no positive total yet, current is stored unclamped and percent keeps its old value.
        if (total > 0) {
            if (this.current > total) {
                this.current = total;
            }
            // Example: current 512 and total 2048 give 100 * 0.25 = 25; the cast truncates, so
            // 2047 of 2048 yields 99, and only the clamped full amount reaches 100.
            this.percent = (int) (100 * (this.current * 1F / total));
        }
    }

    public void setTotal(float total, String unit) {
        this.total = total * unitMultiplier(unit);
    }
}
