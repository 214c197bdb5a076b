// Stand-in for Fabric (io.fabric.sdk.android), which no registry serves: a kit given to Fabric.with.
package io.fabric.sdk.android;

public abstract class Kit {
}
