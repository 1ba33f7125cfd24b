package com.elralor.sdk

/** What a scan-results flow (ScanResultsFlowBlock) reads: the app's MedKit scanner. */
typealias ScanResultsHost = MedKitScanner
