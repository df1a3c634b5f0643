package net.teldalix.dsb.application.entities;

/**
 * Base of the incidents the SDK reports.
 */
public class CommonInformation extends InformationData {
    public CommonInformation() {
    }

    public CommonInformation(CommonInformation commonInformation) {
    }
}
