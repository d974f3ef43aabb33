package br.zenrotec.pedido.custom;

import br.zenrotec.pedido.enuns.IEnun;

import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;

/**
 * Binds each :name to the bean property name, as BeanPropertySqlParameterSource does, except that
 * a property holding one of the project's IEnun enums is bound as its getCode(), since those
 * columns are INT.
 */
public class CustomBeanPropertySqlParameterSource extends BeanPropertySqlParameterSource {

	public CustomBeanPropertySqlParameterSource(Object bean) {
		super(bean);
	}

	@Override
	public Object getValue(String paramName) throws IllegalArgumentException {
		Object value = super.getValue(paramName);
		if (value instanceof IEnun) {
			return ((IEnun) value).getCode();
		}
		return value;
	}
}
