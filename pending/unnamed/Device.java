package unnamed;

import com.elralor.sdk.Je;
import com.elralor.sdk.SV;
import com.elralor.sdk.Xj;
import com.elralor.sdk.au;
import com.elralor.sdk.iU;
import com.elralor.sdk.ji0;
import com.elralor.sdk.nQ;
import com.elralor.sdk.pt;

import java.util.Map;

/**
 * Device of type "relsib-wy50"; address, name and scope are fixed at construction, while rssi and
 * advertising data can be replaced.
 */
public final class Device extends SV implements pt {
    
    public final String address;
    
    public final String name;
    
    public Integer rssi;
    
    public Map advertisingData;
    
    public final au scope;

    @Override
    public final String f() {
        return "relsib-wy50";
    }

    @Override
    public final Integer h() {
        return rssi;
    }

    @Override
    public final void k(Integer rssi) {
        this.rssi = rssi;
    }

    @Override
    public final Map e() {
        return advertisingData;
    }

    @Override
    public final void j(Map advertisingData) {
        this.advertisingData = advertisingData;
    }

    @Override
    public final String d() {
        return address;
    }

    @Override
    public final au i() {
        return scope;
    }

    @Override
    public final Xj a() {
        iU logger = iU.b;
        
        String message = StringUtils.buildDeviceTag("Device ", g(), ": runDefaultLoad", logger);

        ji0 debugLevel = ji0.Debug;
        if (((nQ) logger.a).a.compareTo(debugLevel) <= 0) {
            logger.f(debugLevel, message, null);
        }

        DefaultLoadTask pipeline = new DefaultLoadTask(this, null);
        Xj result = new Xj(pipeline);
        return result;
    }

    @Override
    public final String g() {
        return name;
    }

    public Device(Je adapter, String address, String name, Integer rssi, Map advertisingData) {
        
        super();
        this.address = address;
        this.name = name;
        this.rssi = rssi;
        this.advertisingData = advertisingData;
        
        // The scope is taken from the adapter once and never refreshed.
        this.scope = adapter.d();
    }
}
