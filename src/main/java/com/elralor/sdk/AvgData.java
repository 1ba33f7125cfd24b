/*
 * A mutable running count and total, both zero when new, with value-based equality, hashing and a
 * readable string form.
 */
package com.elralor.sdk;

public final class AvgData
{
    public int count;
    public double total;

    public AvgData()
    {
        count = 0;
        total = 0.0;
    }

    public boolean equals( Object obj )
    {
        if ( this == obj ) {
            return true;
        } else if ( !(obj instanceof AvgData) ) {
            return false;
        } else {
            AvgData temp = (AvgData)obj;
            if ( !(this.count == temp.count) ) {
                return false;
            } else {
                // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0. This
                // matches Double.hashCode, so equal objects always hash alike.
                return Double.compare( this.total, temp.total ) != 0 ? false : true;
            }
        }
    }

    public int hashCode() {
        int result = Integer.hashCode(this.count);
        // Standard 31-multiplier combination. For example, count 2 and total 0.0 give 2 * 31 + 0 =
        // 62.
        result = result * 31 + Double.hashCode(this.total);
        return result;
    }

    public String toString() {
        return "AvgData(count=" + this.count + ", total=" + this.total + ")";
    }
}
