/*
 * Exposes the single WakelockApiSetup instance as a constant.
 */
package unnamed;

public interface WakelockApiHolder {
    WakelockApiSetup instance = WakelockApiSetup.INSTANCE;
}
