/*
 * Builds a date-based code from today's OLE day number, day, month and year combined
 * arithmetically, plus one character picked from a 36-character alphabet.
 */
package br.zenrotec.pedido.util.dependencias;

import java.util.Calendar;

public class SenhaDia {

	public static String getSenhaDia() {

		Calendar date = new OleDate().getCalendar();
		//Divide os milisegundos por milisegundos em um dia e soma a data de inicio de milisegundos.
		int data = (int)(date.getTime().getTime()/86400000L)+25569;
		int dia = date.get(Calendar.DATE);
		int mes = date.get(Calendar.MONTH)+1;
		int ano = date.get(Calendar.YEAR);
		double aux = 0;
		double soma = data+(dia*mes);
		String dicion = "0123456789abcdefghijklmnopqrstuvwyxz";
		

		if (dia % 2 == 0) {
			aux = Double.parseDouble((ano - mes)+""+mes+""+dia);
			StringBuilder dicions = new StringBuilder(dicion);
			dicion = dicions.reverse().toString();
		}else {
			aux = Double.parseDouble((ano - dia)+""+mes+""+ano);
		}

		// dia+mes runs 2..43; e.g. day 10, March gives index 12, while sums above 36 give an empty
		// string.
		dicion = (dia+mes)-1<36?dicion.substring((dia+mes)-1,(dia+mes)):"";
		
		// Even months put the number first, odd months put the character first.
		if((mes % 2) == 0){
			return (Math.abs((int)(soma-aux)))+dicion;
		}else {
			return dicion+(Math.abs((int)(soma+aux)));
		}
	}
	
	public static void main(String[] args) {
		System.out.println(getSenhaDia());
	}
}
