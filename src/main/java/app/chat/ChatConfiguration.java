/*
 * Serializable chat setup copied field by field from a builder. The builder takes fixed org,
 * deployment and button ids and a visitor name, and it collects pre-chat and post-chat fields in
 * mutable lists.
 */
package app.chat;

import app.chat.model.PostChatField;
import app.chat.field.PreChatField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChatConfiguration implements Serializable
{
	public final  String                                       orgId;
	public final  String                                       deploymentId;
	public final  String                                       buttonId;
	public final  String                                       visitorName;
	public final  String                                       visitorType;
	public final  List<? extends PreChatField>  preChatFields;
	public final  List<? extends PostChatField> postChatFields;

	public ChatConfiguration(final ChatConfigurationBuilder options)
	{
		this.orgId = options.orgId;
		this.deploymentId = options.deploymentId;
		this.buttonId = options.buttonId;
		this.visitorName = options.visitorName;
		// The visitor type is always "Visitor" and is not taken from the builder.
		this.visitorType = "Visitor";
		// These lists are the builder's own list objects, so later changes made through the
		// builder show up here. Serializing this object needs every field in the lists to be
		// serializable.
		this.preChatFields = options.preChatFields;
		this.postChatFields = options.postChatFields;
	}

	public static class ChatConfigurationBuilder
	{
		public final String                          orgId;
		public final String                          deploymentId;
		public final String                          buttonId;
		public String                                visitorName;
		public List<PreChatField>  preChatFields = new ArrayList<>();
		public List<PostChatField> postChatFields = new ArrayList<>();


		/**
		 * The argument order is org, deployment, button and then visitor name, and all four are
		 * plain strings, so swapping two arguments still compiles.
		 */
		public ChatConfigurationBuilder(
				final String orgId,
				final String deploymentId,
				final String buttonId,
				final String visitorName)
		{
			this.deploymentId = deploymentId;
			this.visitorName = visitorName;
			this.orgId = orgId;
			this.buttonId = buttonId;
		}
	}
}
