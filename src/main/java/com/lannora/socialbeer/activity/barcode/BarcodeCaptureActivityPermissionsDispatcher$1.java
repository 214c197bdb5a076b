/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.lannora.socialbeer.activity.barcode;

class BarcodeCaptureActivityPermissionsDispatcher$1 {
}
