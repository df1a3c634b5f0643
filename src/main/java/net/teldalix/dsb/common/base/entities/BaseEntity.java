package net.teldalix.dsb.common.base.entities;

/**
 * Base of the SDK's entities.
 */
public class BaseEntity {
}
