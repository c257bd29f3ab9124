package com.soltator.restmanager.jsonModels;

import java.io.Serializable;

/**
 * UserOpinion as the REST API sends it.
 */
public class UserOpinion implements Serializable {
}
