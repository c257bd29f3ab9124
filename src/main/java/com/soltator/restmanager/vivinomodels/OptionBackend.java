/*
 * Serializable option entry: an integer id paired with a name.
 */
package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;

public class OptionBackend implements Serializable
{
	public int id;
	public String name;
}
