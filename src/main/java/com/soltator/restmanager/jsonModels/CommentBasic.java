/*
 * Public fields of a comment: its id, text, creation time, owning activity id and author.
 */
package com.soltator.restmanager.jsonModels;

import com.soltator.restmanager.vivinomodels.UserBackend;

import java.io.Serializable;
import java.util.Date;

public class CommentBasic implements Serializable {
	public int activity_id;
	public Date created_at;
	public long id;
	public String text;
	public UserBackend user;
}
