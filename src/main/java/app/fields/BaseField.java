package app.fields;

import app.chat.field.PreChatField;
import app.chat.ui.FormField;

import java.util.List;

/**
 * Base field class containing common functionality for all pre chat fields
 *
 */
public abstract class BaseField extends PreChatField implements FormField
{

	public final String name;

	public final boolean readOnly;

	public final boolean required;

	/**
	 * optionLabels must not be null because it is converted to an array in the super call.
	 */
	public BaseField(String name, String displayName, Object value, boolean readOnly, boolean required, boolean autohide, List<String> optionLabels)
	{
		super(displayName, value, autohide, optionLabels.toArray(new String[] {}));
		this.name = name;
		this.readOnly = readOnly;
		this.required = required;
	}

	/**
	 * Checks whether the field is valid: a required field must have a value.
	 *
	 * @return whether the field is valid
	 */
	@Override
	public boolean isValid()
	{
		// An optional field is valid even with no value.
		if (value == null && required)
		{
			return false;
		}
		return true;
	}

	public void setValue(Object value)
	{
		// Writes to read-only fields are silently ignored.
		if (!readOnly)
		{
			this.value = value;
		}
	}
}
