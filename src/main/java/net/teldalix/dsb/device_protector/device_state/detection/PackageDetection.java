/*
 * Detector whose check is entirely native; the constructor hands the context and package
 * information to the base class, whose runDetectionChain calls this override.
 */
package net.teldalix.dsb.device_protector.device_state.detection;

import android.content.Context;

import net.teldalix.dsb.device_protector.device_state.entities.PackagesDetectionInformation;

public class PackageDetection extends AbstractDeviceStateDetection {

  public PackageDetection(Context context, PackagesDetectionInformation information) {
    super(context, information);
  }

  @Override
  public native boolean executeDetection();
}
