package unnamed;

import com.elralor.sdk.ConfigHolder;
import com.elralor.sdk.Device2;
import com.elralor.sdk.InterceptorPipeline;
import com.elralor.sdk.LogHolder;
import com.elralor.sdk.LogLevel;
import com.elralor.sdk.MedKitScanner;

import java.util.Map;

import kotlinx.coroutines.CoroutineScope;

/**
 * Device of type "relsib-wy50"; address, name and scope are fixed at construction, while rssi and
 * advertising data can be replaced.
 */
public final class Device implements Device2 {
    
    public final String address;
    
    public final String name;
    
    public Integer rssi;
    
    public Map advertisingData;
    
    public final CoroutineScope scope;

    @Override
    public final String model() {
        return "relsib-wy50";
    }

    public final Integer rssi() {
        return rssi;
    }

    public final void setRssi(Integer rssi) {
        this.rssi = rssi;
    }

    public final Map advertisingData() {
        return advertisingData;
    }

    public final void setAdvertisingData(Map advertisingData) {
        this.advertisingData = advertisingData;
    }

    @Override
    public final String address() {
        return address;
    }

    public final CoroutineScope scope() {
        return scope;
    }

    public final InterceptorPipeline runDefaultLoad() {
        LogHolder logger = LogHolder.INSTANCE;
        
        String message = StringUtils.buildDeviceTag("Device ", name(), ": runDefaultLoad", logger);

        LogLevel debugLevel = LogLevel.Debug;
        if (((ConfigHolder) logger.holder).config.compareTo(debugLevel) <= 0) {
            logger.log(debugLevel, message, null);
        }

        DefaultLoadTask pipeline = new DefaultLoadTask(this, null);
        InterceptorPipeline result = new InterceptorPipeline(pipeline);
        return result;
    }

    @Override
    public final String name() {
        return name;
    }

    public Device(MedKitScanner adapter, String address, String name, Integer rssi, Map advertisingData) {
        
        super();
        this.address = address;
        this.name = name;
        this.rssi = rssi;
        this.advertisingData = advertisingData;
        
        // The scope is taken from the adapter once and never refreshed.
        this.scope = adapter.scope;
    }
}
