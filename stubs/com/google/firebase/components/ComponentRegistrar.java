// Stand-in for Firebase components' ComponentRegistrar (a Firebase library that can't be had here):
// the registrar hands out the components it registers.
package com.google.firebase.components;

import java.util.List;

public interface ComponentRegistrar {
    List<?> getComponents();
}
