package app.fields;

import app.validation.Validation;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * An extension of {@link BaseField} whose value is chosen
 * from a set of options.
 *
 */
public final class PickListField extends BaseField
{

	public static final class PickListOption
	{
		/** A descriptive alias for the option value that can be displayed in the UI */
		public String label;
		/** The value contained within the option */
		public Object value;

		public PickListOption(String label, Object value)
		{
			this.label = label;
			this.value = value;
		}
	}

	/** The set of options to choose from */
	public final transient List<PickListOption> options;

	/** The designated selected option for the field */
	public transient PickListOption selectedOption;

	/**
	 * Creates a new instance of the field for configuration purposes
	 *
	 * @param builder the builder being used
	 */
	public PickListField(PickListFieldBuilder builder)
	{
		// Builder.label holds the name and builder.description holds the display label, as set in
		// build().
		super(builder.label, builder.description, builder.defaultOption == null ? null : builder.defaultOption.value, false, builder.required, builder.showLabel, builder.optionLabels);
		this.options = builder.options;
		this.selectedOption = builder.defaultOption;
	}

	@Override
	public void setValue(Object value)
	{
		if (value instanceof PickListOption)
		{
			final PickListOption option = (PickListOption) value;
			// option cannot be null here because instanceof already failed for null; a null option
			// value clears the selection.
			if (option == null || option.value == null)
			{
				selectedOption = null;
				super.setValue(null);
			}
			else if (options.contains(option))
			{
				selectedOption = option;
				super.setValue(option.value);
			}
		}
		else
		{
			// Any value that is not a PickListOption, including null, clears the selection.
			selectedOption = null;
			super.setValue(null);
		}
	}

	public int getSelectedIndex()
	{
		// Returns -1 when nothing is selected.
		return selectedOption == null ? -1 : options.indexOf(selectedOption);
	}

	/**
	 * Builds {@link PickListField} instances
	 *
	 */
	public static class PickListFieldBuilder
	{
		public String               label;
		public String               description;
		public List<String>         optionLabels    = new ArrayList<>();
		public List<PickListOption> options         = new ArrayList<>();
		public PickListOption       defaultOption;
		public boolean              required;
		public boolean              showLabel       = true;

		/**
		 * Creates an instance of a {@link PickListField} with the builder configuration
		 *
		 * @param name		  the name of the field
		 * @param label   	the display name
		 * @return the configured field instance
		 */
		public PickListField build(String name, String label)
		{
			// Checks the name, even though the message speaks of a label.
			Objects.requireNonNull(name, "A display label must be declared");
			// At least one option is required; a default option is not checked against the list.
			Validation.require(!options.isEmpty(), "PreChatPickListField cannot have an empty set of options");

			this.label = name;
			this.description = label;
			return new PickListField(this);
		}
	}
}
