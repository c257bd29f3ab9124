package app.fields;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * An extension of {@link BaseField} holding text input.
 * Example: {@link android.widget.EditText}
 *
 */
public final class TextField extends BaseField
{

	/** Whether this field should perform textonly input types */
	@SuppressWarnings("unused")
	public final transient boolean textOnly;
	/** The approximate number of lines of text allowed for this field */
	public final transient int rows;
	/** The android.text.InputType flags of the input, such as 32 for an email address */
	public final transient int inputType;

	/**
	 * Creates a new instance of the field for configuration purposes
	 *
	 * @param builder the builder being used
	 */
	public TextField(TextFieldBuilder builder)
	{
		// Text fields are never read-only and always show their label; hints become the option
		// labels.
		super(builder.label, builder.placeholder, builder.defaultValue, false, builder.required, true, builder.hints);
		this.textOnly = true;
		this.rows = builder.rows;
		this.inputType = builder.inputType;
	}

	@Override
	public boolean isValid()
	{
		// Validate as a modifiable form field
		if (!super.isValid())
		{
			return false;
		}
		// A required text value must not be empty
		boolean nonNullValue = (value != null);
		// A required field holding an empty CharSequence is invalid; whitespace-only text still
		// counts as a value.
		if (nonNullValue && CharSequence.class.isAssignableFrom(value.getClass()) && ((CharSequence) value).length() == 0 && required)
		{
			return false;
		}
		return true;
	}

	/**
	 * Builds {@link TextField} instances
	 *
	 */
	public static class TextFieldBuilder
	{
		/** The text hint of the field containing information or examples for the desired input */
		public String             placeholder;
		public String             label;
		/** The default value which populates the input */
		public CharSequence       defaultValue;
		/** The approximate number of lines of text allowed for this field */
		public int                rows            = 1;
		/** The android.text.InputType flags of the input; 1 is plain text */
		public int                inputType       = 1;
		/** Whether a value is required */
		public boolean            required;
		/** The list of static hints describing the purpose of the field */
		public List<String>       hints           = new ArrayList<>();

		/**
		 * Creates an instance of a {@link TextField} with the
		 * builder configuration
		 *
		 * @param name		  the name of the field
		 * @param label   	the display name
		 * @return the configured field instance
		 */
		public TextField build(String name, String label)
		{
			// Only the name is checked; a null display label is accepted as the placeholder.
			Objects.requireNonNull(name, "A display label must be declared");
			this.label = name;
			this.placeholder = label;
			return new TextField(this);
		}

	}
}
