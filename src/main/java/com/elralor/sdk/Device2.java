package com.elralor.sdk;

/** A supported MedKit device: its address, its advertised name and its model (the type Dart names it by). */
public interface Device2 {
    String address();

    String name();

    String model();
}
