package com.elralor.sdk

/**
 * The paired-device store a device loader hands out (ComponentHolder.deviceStoreRef): the MedKit
 * scanner, which lists the devices bonded with the phone.
 */
typealias PairedDeviceStore = MedKitScanner

/** The devices paired with the phone, read from the adapter's bonded devices on each call. */
fun PairedDeviceStore.pairedDevices(): List<PairedDevice> = scanner.get()

/** The paired devices a device client may claim: the same list as [pairedDevices]. */
fun PairedDeviceStore.claimedDevices(): List<PairedDevice> = pairedDevices()
