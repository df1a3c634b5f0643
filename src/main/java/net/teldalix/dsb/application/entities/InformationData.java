package net.teldalix.dsb.application.entities;

import net.teldalix.dsb.common.base.entities.BaseEntity;

/**
 * Base of the data the SDK reports.
 */
public class InformationData extends BaseEntity {
}
