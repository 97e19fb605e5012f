/*
 * A serializable class with no fields; its only member is a fixed serialVersionUID.
 */
package com.calnono.pos.cloud.model;

import java.io.Serializable;

public class SystemDetailsBean implements Serializable {

	private static final long serialVersionUID = 0L;
}
