package com.soltator.restmanager.jsonModels;

import java.io.Serializable;

/**
 * How the label scan screen should guide the user; empty when the server sent none.
 */
public class UIGuide implements Serializable {
}
