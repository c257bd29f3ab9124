package app.converters;

import com.soltator.databasemanager.othermodels.CarrierService;

import java.util.List;

/**
 * Stores a List of CarrierService as JSON text through GsonListConverter.
 */
public class CarrierServiceListConverter extends GsonListConverter<List<CarrierService>> {
}
